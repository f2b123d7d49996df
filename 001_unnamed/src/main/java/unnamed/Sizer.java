/*
 * Deprecated contract that measures a MessageData as a long value.
 */
package unnamed;

@Deprecated
public interface Sizer {
	
	int IDENTITY =  -1;
	int UNKNOWN  =  -2;
	
	long measure(MessageData msg) throws LegacyException3;

}
