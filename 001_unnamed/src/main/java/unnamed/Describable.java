package unnamed;

/**
 * Implementations turn a value of type E into its descriptive text.
 */
public interface Describable<E> {
	
	/**
	 * 输出关于类型 E 的实例的描述信息
	 * @param toDescribe 要输出描述信息的实例
	 * @return 类型 E 实例对应的描述信息
	 */
	String describe(E toDescribe);

}
