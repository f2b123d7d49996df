package unnamed;

public class GlideRequestListener {
}
