/*
 * Receives the status of a Cast request and reports only failures, through the main activity;
 * successful statuses are ignored.
 */
package champ.basket.score;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class StatusCallback implements
        ResultCallback<Status> {
    public void handleStatus(Status status) {
        if (!status.isSuccess()) {
            BasketMainActivity.onCastError();
        }
    }

    @Override
    public void onResult(Status result) {
        handleStatus(result);
    }
}
