/*
 * Mutable holder for one float, starting at 0f. The one-argument constructor stores its value
 * through setValue.
 */
package unnamed;

/**
 * {@link MutableFloat}是float的一个可变的包装。
 *使用时需要注意的是, 可变对象不应该被用作散列集合或散列映射中的密钥。
 */
public final class MutableFloat {
	public float mValue = 0f;

	public MutableFloat() {
	}

	public MutableFloat(float keyMax) {
         setValue(keyMax);
	}

	public float getValue() {
		return mValue;
	}

	public void setValue(float value) {
		this.mValue = value;
	}

}
