package unnamed;

public class CipherNames {
}
