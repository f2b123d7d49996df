package unnamed;

public class ViewCompatHelper {
}
