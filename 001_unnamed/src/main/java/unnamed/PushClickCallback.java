package unnamed;

/**
 * Reply of the push-open report (click, type openpush): nothing depends on it, so it is only
 * logged.
 */
public class PushClickCallback extends TypedCallback<String> {

    @Override
    public void onSuccess(HttpResult<String> response) {
        Logger5.i("push click reported: " + response.body());
    }
}
