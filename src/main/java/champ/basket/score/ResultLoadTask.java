/*
 * Builds a text summary of the match in the background and hands it to a callback. onPreExecute
 * shows a progress dialog. doInBackground runs loadResults, which stores the text in results and
 * returns a ResultCode. onPostExecute dismisses the dialog and calls the callback only on
 * RESULT_OK.
 */
package champ.basket.score;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

public class ResultLoadTask extends AsyncTask {
    private Activity activity;
    private ResultLoadCallback callback;
    private ProgressDialog progressDialog;
    private String results;

    public ResultLoadTask(Activity activity, ResultLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    protected ResultCode loadResults(String... params) {
        ResultCode resultat;
        try {
            // The first parameter selects the summary kind and only "1" is handled. Any other
            // number gives RESULT_ERROR, and a non-numeric or missing one throws and is caught
            // below.
            switch (Integer.valueOf(params[0])) {
                case 1:
                    // Two lines of "name : score", each ending in CRLF, then a blank line before
                    // the events.
                    results = MatchDatabase.getTeamName(1) + " : " + MatchDatabase.getTeamScore(1) + "\r\n" + MatchDatabase.getTeamName(2) + " : "
                            + MatchDatabase.getTeamScore(2) + "\r\n\r\n";
                    // Appends describeEvent for every row of Listing.eventAdapter, in adapter
                    // order.
                    for (int i = 0; i < Listing.eventAdapter.getCount(); i++)
                        results += Listing.eventAdapter.describeEvent(i);
                    resultat = ResultCode.RESULT_OK;
                    break;
                default:
                    resultat = ResultCode.RESULT_ERROR;
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultat = ResultCode.RESULT_ERROR;
        }
        return resultat;
    }

    protected void showResult(ResultCode resultat) {
        // The dialog is dismissed on both outcomes; on error, or with a null callback, no result
        // is delivered.
        progressDialog.dismiss();
        switch (resultat) {
            case RESULT_OK:
                if (callback != null)
                    callback.onResult(results);
                break;
            case RESULT_ERROR:
                break;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadResults((String[]) params);
    }

    @Override
    protected void onPostExecute(Object resultat) {
        showResult((ResultCode) resultat);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, null, activity.getString(StringResources.dialogue_attendez), true);
    }
}
