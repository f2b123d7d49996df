package unnamed;

public class CacheUtil {
}
