package champ.basket.score;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class StatusCallback implements
        ResultCallback {
    /**
     * Only a failed status is reported. A successful one does nothing.
     */
    public void handleStatus(Status status) {
        if (!status.isSuccess()) {
            BasketMainActivity.onCastError();
        }
    }

    @Override
    public void onResult(Result result) {
        // The callback is raw, so a result that is not a Status fails this cast.
        handleStatus((Status) result);
    }
}
