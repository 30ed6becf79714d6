package ads.identifier.client;

public final class ParcelHelper {

    public static int flag;

}
