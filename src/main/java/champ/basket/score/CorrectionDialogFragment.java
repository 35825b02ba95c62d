/*
 * Dialog listing the current period's match events, newest first, so one can be picked for
 * deletion. buildDialog closes any earlier cursor, queries MatchDatabase, fills a GameEventAdapter
 * and attaches item, delete and cancel listeners that each receive this fragment. Cursor, adapter
 * and list view are static, so a new dialog replaces the previous one's.
 */
package champ.basket.score;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

public class CorrectionDialogFragment extends DialogFragment{
	static Cursor cursor;
	
	private static ListView listView;
	
	static GameEventAdapter adapter;
	
    /**
     * Arguments are an empty Bundle; everything is read from static state when the dialog is
     * built.
     */
    public static CorrectionDialogFragment newInstance() {
    	CorrectionDialogFragment frag = new CorrectionDialogFragment();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }
    
    public AlertDialog buildDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        View correctionLayout = LayoutInflater.from(getActivity())
                .inflate(LayoutResources.alert_correction, null);
        
        adapter = new GameEventAdapter( getActivity() );
        adapter.setHidePeriods( true );
    	// Closed first because reassigning the static field would otherwise leave the previous
    	// query's cursor open.
    	if (cursor != null) cursor.close();
    	cursor = MatchDatabase.queryMatchEvents( -1, BasketMainActivity.getPeriode(), -1, true, true, true, false, true, "DESC" );
    	adapter.addSectionWithScores(cursor, "", "", "", "", "");
        
    	listView = (ListView) correctionLayout.findViewById(ViewIds.ly_list);
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(new ListItemClickListener(this));

    	// No rows disables the list and shows the no-correction title; otherwise row 0 starts
    	// selected.
    	if( cursor == null || cursor.getCount() == 0 ) {
    		listView.setEnabled(false);
    		builder.setTitle(StringResources.alert_pas_de_correction);
    	} else {
    	    adapter.setSelectedPosition(0);
        	listView.setEnabled(true);
    		builder.setTitle(StringResources.alert_correction);
    	}
    	
        listView.setScrollingCacheEnabled(false);
        
    	builder.setView(correctionLayout);
    	
    	
    	builder.setPositiveButton( StringResources.alert_supprime, new DeleteClickListener(this));
    	builder.setNegativeButton( StringResources.alert_annul, new CancelClickListener(this));
    	
    	

    	return builder.create();
    }
    
    @Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
    	return buildDialog( savedInstanceState );
    }
}
