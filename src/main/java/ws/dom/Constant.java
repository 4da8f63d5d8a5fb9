package ws.dom;

/**
 * Groups constants; DebitCardStatus and DebitCardReplacementType are inner classes, so they need a
 * Constant instance to create.
 */
public class Constant {


    /**
     * Property constant keys.
     *
     */
    public static class Property {
    }

    /**
     * Investments constants.
     *
     */
    public static class Investments {


    }

    /**
     * Debit card statuses.
     *
     */
    public class DebitCardStatus  {
    }

    /**
     * Debit Card replacement types.
     *
     */
    public class DebitCardReplacementType {
    }
}
