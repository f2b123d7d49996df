package unnamed;

public class AppColors {
}
