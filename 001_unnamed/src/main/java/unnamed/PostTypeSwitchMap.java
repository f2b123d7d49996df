/*
 * Maps each PostType ordinal to a switch case number: POST gets 1, every other constant 0.
 */
package unnamed;

public class PostTypeSwitchMap {
	public static final int[] $SwitchMap$unnamed$PostType = new int[PostType.values().length];

	static {
		try {
			$SwitchMap$unnamed$PostType[PostType.POST.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
	}
}
