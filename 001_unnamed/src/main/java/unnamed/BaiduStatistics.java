package unnamed;

public class BaiduStatistics {
}
