/*
 * Parameter-bag editor with four ParameterBag fields named subject, predicate, object and graph.
 * Each of its three constructors throws a NullPointerException through throw null. Each getter,
 * and each override of hasValue, getParameter, setParameter and copy, throws a RuntimeException.
 * The class cannot be instantiated, none of its methods returns, and no code here assigns the four
 * public fields.
 */
package unnamed;

@Deprecated
public class QuadTemplate
    extends BaseSettingsEditor
{
    public ParameterBag subject;
    public ParameterBag predicate;
    public ParameterBag object;
    public ParameterBag graph;

    public QuadTemplate(ParameterBag _subject, ParameterBag _predicate, ParameterBag _object, ParameterBag _graph) {
        throw null;
    }

    public QuadTemplate(QuadTemplate _other) {
        throw null;
    }

    public QuadTemplate(QuadTemplate _other, ParameterBag _subject, ParameterBag _predicate, ParameterBag _object, ParameterBag _graph) {
        throw null;
    }

    public final ParameterBag getSubject() { throw new RuntimeException("Stub!"); }

    public final ParameterBag getPredicate() { throw new RuntimeException("Stub!"); }

    public final ParameterBag getObject() { throw new RuntimeException("Stub!"); }

    public final ParameterBag getGraph() { throw new RuntimeException("Stub!"); }

    @Override
    public boolean hasValue(String name) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Object getParameter(String name) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public ParameterBag setParameter(String name, Object value) throws UnsupportedOperationException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public ParameterBag copy() {
        throw new RuntimeException("Stub!");
    }
}
