package unnamed;

public class GlideListener {
}
