/*
 * Deprecated set of callbacks, each taking a Chain plus one HTTP message part and returning a
 * Chain.
 */
package unnamed;

@Deprecated
public interface ItemTransformer {
   Chain transform(Chain chain, HttpRequest request);

   Chain transform(Chain chain, StatusLine statusLine);

   Chain transform(Chain chain, NamedValueNode node);

   Chain transform(Chain chain, HttpHeaders2 headers);
}
