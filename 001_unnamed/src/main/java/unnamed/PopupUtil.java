package unnamed;

public class PopupUtil {
}
