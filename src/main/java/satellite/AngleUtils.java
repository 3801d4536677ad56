package satellite;

public class AngleUtils {
    public static Integer max(Integer a, Integer b) {
        return Math.max(a, b);
    }

    public static Integer min(Integer a, Integer b) {
        return Math.min(a, b);
    }
}
