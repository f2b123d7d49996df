/*
 * Every callback, whether result, failure or cancel, is accepted and ignored.
 */
package unnamed;

public final class NoOpCallback implements ResultCallback3{

    @Override
    public void onResult(Object result) {

    }

    @Override
    public void onFailure( ErrorResult error) {

    }

    @Override
    public void onCancel() {

    }
}
