package unnamed;

public class RoundedTransformation {
}
