/*
 * Supplies a completable source on demand; the result is marked non-null.
 */
package unnamed;

public interface SourceProvider {

    @RxNonNull
    CompletableSource source();

}
