package unnamed;

public class ApiUrls {
}
