/*
 * Activity showing the current match's score-difference curve in a Graphique or a MiniGraphique,
 * with a spinner to choose the whole match or one period. A spinner choice calls refreshGraph,
 * which builds the period-end axis from MatchDatabase period times and Chrono. It gives the same
 * event query to both views and redraws the one picked by useGraphView. The static flags outlive
 * each instance, and the menu opens the other statistics screens or shares a text summary with a
 * PNG of the full graph.
 */
package champ.basket.score;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StatCourbeScore  extends ActionBarActivity implements AdapterView.OnItemSelectedListener {




    static boolean useGraphView = true;
    static boolean animateGraph = true;
    static boolean hasSelection = false;


    private TextView teamATextView;
    private TextView teamBTextView;
    Graphique graphique;

    MiniGraphique miniGraphique;

    /**
     * Renders the view into a bitmap of its current size, so the view must already be laid out. It
     * writes graph.png at the root of external storage, replacing any earlier file, and returns
     * the path even when writing failed.
     */
    public static String saveGraphToFile(Context context, View view, String title) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        String savePath = Environment.getExternalStorageDirectory() + "/graph.png";

        OutputStream stream = null;
        try {
            stream = new FileOutputStream(savePath);
            bmp.compress(Bitmap.CompressFormat.PNG, 80, stream);
            stream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return savePath;
    }
    /**
     * period < 1 means the whole match, and any other value is that period's number.
     */
    private void refreshGraph(int period) {
        // One slot per period, holding that period's end on the chart's time axis. xMaxData is how
        // far the data reaches on that axis.
        long xData[]= new long[MatchDatabase.getMaxPeriod()];
        long xMaxData=Chrono.getElapsed();
        if (period<1){
            // Whole match: cumulative period lengths, so four periods of 600 give {600, 1200,
            // 1800, 2400}. xMaxData becomes the chrono time plus the end of the second-to-last
            // period, 1800 here.
            for (int i=0;i<xData.length;i++){
                if (i==0){xData[i]=MatchDatabase.getPeriodTime(i+1);}
                else {
                    xData[i]=xData[i-1]+MatchDatabase.getPeriodTime(i+1);
                }
            }
            if (xData.length>1){
                xMaxData+=xData[xData.length-2];
            }

        }
        else
        {
            // Single period: only the last slot is set, to that period's length, and MiniGraphique
            // reads that slot as the axis length. For any period before the last, the data reaches
            // the full period length instead of the chrono time.
            for (int i=0;i<xData.length;i++){
                xData[i]=0;
            }
            xData[xData.length-1]=MatchDatabase.getPeriodTime(period);
            if (period<MatchDatabase.getMaxPeriod()){
                xMaxData=MatchDatabase.getPeriodTime(period);
            }
        }
        // The query runs once per view with the same arguments. Only the view picked by
        // useGraphView is invalidated here.
        graphique.setData(MatchDatabase.queryMatchEvents(-1,period,-1,true,true,false,false,false,"ASC"), xData, xMaxData,animateGraph);
        miniGraphique.setData(MatchDatabase.queryMatchEvents(-1,period,-1,true,true,false,false,false,"ASC"), xData, xMaxData,animateGraph);
        if (useGraphView){graphique.invalidate();}
        else{miniGraphique.invalidate();}
    }
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }
        setContentView(R.layout.stat_courbe);
        graphique= (champ.basket.score.Graphique)this.findViewById(R.id.ly_stat_graphe);
        miniGraphique= (champ.basket.score.MiniGraphique)this.findViewById(R.id.ly_stat_graphe_mini);
        teamATextView=(TextView) findViewById(R.id.ly_stat_equipA);
        teamBTextView=(TextView) findViewById(R.id.ly_stat_equipB);
        teamATextView.setText(MatchDatabase.getTeamName(1));
        // Each team's style index selects its text colour and shirt colour from the resource
        // arrays, and sets the level of the label's background drawable.
        teamATextView.setTextColor(getResources().getIntArray(R.array.ColorText)[MatchDatabase.getTeamStyle(1)]);
        teamATextView.getBackground().setLevel(MatchDatabase.getTeamStyle(1));
        teamBTextView.setText(MatchDatabase.getTeamName(2));
        teamBTextView.getBackground().setLevel(MatchDatabase.getTeamStyle(2));
        teamBTextView.setTextColor(getResources().getIntArray(R.array.ColorText)[MatchDatabase.getTeamStyle(2)]);
        graphique.setTeamColors(getResources().getIntArray(R.array.ColorMaillot1)[MatchDatabase.getTeamStyle(1)],getResources().getIntArray(R.array.ColorMaillot1)[MatchDatabase.getTeamStyle(2)]);
        miniGraphique.setTeamColors(getResources().getIntArray(R.array.ColorMaillot1)[MatchDatabase.getTeamStyle(1)],getResources().getIntArray(R.array.ColorMaillot1)[MatchDatabase.getTeamStyle(2)]);
        // With no periods the activity is finished, though onCreate still runs to its end with a
        // spinner holding only the whole-match entry.
        if (MatchDatabase.getMaxPeriod()==0){finish();}
        // Entry 0 is the whole match and entry i is period i, which onItemSelected relies on when
        // it passes the position as the period number.
        String[] spinnerArray=new String[MatchDatabase.getMaxPeriod()+1];
        spinnerArray[0]=getResources().getString(R.string.ly_tout);
        for (int i=1;i<spinnerArray.length;i++){
            spinnerArray[i]=BasketMainActivity.getPeriodeLabel(this,i);

        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        Spinner spinner=(Spinner) findViewById(R.id.ly_stat_spin);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setOnItemSelectedListener(this);
        findViewById(R.id.ly_stat_affichage).setOnClickListener(new CourbeToggleListener(this));
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_stat, menu);
        // This screen hides its own menu entry and shows the field-statistics one.
        menu.findItem(R.id.menu_courbe).setVisible(false);
        menu.findItem(R.id.menu_terrain).setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                               long arg3) {

        // Position 0 maps to period -1, which refreshGraph treats as the whole match.
        if (position==0){
            refreshGraph(-1);
            hasSelection=false;
        }
        else{
            refreshGraph(position);
            // animateGraph is set after the refresh, so it applies to later refreshes, not this
            // one.
            animateGraph=true;
            hasSelection=true;
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_stat) {
            Intent intent = new Intent(this
                    .getBaseContext(), StatistiqueEquipe.class);
            // Each screen opens with FLAG_ACTIVITY_NO_HISTORY, so it leaves no back-stack entry
            // once the user moves on.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            this.startActivity(intent);
        }
        if (item.getItemId() == R.id.menu_courbe) {
            Intent intent = new Intent(this
                    .getBaseContext(), StatCourbeScore.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            this.startActivity(intent);
        }
        if (item.getItemId() == R.id.menu_camembert) {
            Intent intent = new Intent(this
                    .getBaseContext(), StatPlayersCamembert.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            this.startActivity(intent);
        }
        if (item.getItemId() == R.id.menu_event) {
            Intent intent = new Intent(this
                    .getBaseContext(), StatEvents.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            this.startActivity(intent);
        }
        if (item.getItemId() == R.id.menu_terrain) {
            Intent intent = new Intent(this
                    .getBaseContext(), StatTerrain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            this.startActivity(intent);
        }
        // Shares a text/plain message with the team names and the selected period, attaching the
        // PNG of the full graph by file URI. The chooser starts with request code 0.
        if (item.getItemId() == R.id.menu_send) {
            String mess=new String();
            Intent messageIntent = new Intent(android.content.Intent.ACTION_SEND);
            messageIntent.setType("text/plain");
            messageIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.email_envoi));
            mess=teamATextView.getText()+" / "+teamBTextView.getText()+"\n\r";
            Spinner period=(Spinner) findViewById(R.id.ly_stat_spin);
            mess+=this.getString(R.string.ly_periode)+" : "+period.getSelectedItem()+"\n\r";
            messageIntent.putExtra(android.content.Intent.EXTRA_TEXT,mess);
            messageIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + saveGraphToFile(this, (Graphique) findViewById(R.id.ly_stat_graphe), "graph")));
            startActivityForResult(Intent.createChooser(messageIntent, getString(R.string.email_envoi)),0 );
        }
        // Returned for every item, handled or not, so the base class also sees each selection.
        return super.onOptionsItemSelected(item);
    }

}
