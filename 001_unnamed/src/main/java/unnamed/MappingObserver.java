/*
 * Observer step that maps each value with mapper.b and hands the result to source.a. A
 * NullPointerException is rethrown unchanged. Any other Throwable goes to GEa.r and then
 * SSa.onError.
 */
package unnamed;

public final class MappingObserver extends CDa {

    public final IDa source;

    public final HDa mapper;

    public MappingObserver(IDa source, HDa mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void e(FDa s) {
        try {
            FDa cs = mapper.b(s);

            source.a(cs);
        } catch (NullPointerException ex) {
            // null pointer errors are passed on unchanged, all others are reported
            throw ex;
        } catch (Throwable ex) {
            GEa.r(ex);
            SSa.onError(ex);
        }
    }

}
