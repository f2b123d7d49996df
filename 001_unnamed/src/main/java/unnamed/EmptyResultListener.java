/*
 * ResultListener whose callbacks, including the extra onNothing, all have empty bodies, so it can
 * be passed wherever no reaction to a result is wanted.
 */
package unnamed;

public class EmptyResultListener implements ResultListener {
    @Override
    public void onMessage(String str) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(ResultData resultData) {
    }

    @Override
    public void onFailure(Exception exc) {
    }

    public void onNothing() {
    }

    @Override
    public void onComplete() {
    }
}
