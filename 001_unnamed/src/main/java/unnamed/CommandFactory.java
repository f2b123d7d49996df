/*
 * Builds Processor2 instances by reflection, from a class object or a class name, and runs their
 * process method on a Request2 to get a Filter. The string-spec path pairs the spec's argument
 * part with the runner's description. Any failure during lookup or construction is wrapped in
 * Processor2.ProcessException.
 */
package unnamed;

public class CommandFactory
        {
    public static Processor2 instantiate(Class<? extends Processor2> filter) throws Processor2.ProcessException {
        try {
            // getConstructor requires a public no-argument constructor.
            return (Processor2) filter.getConstructor().newInstance();
        } catch (Exception e) {
            throw new Processor2.ProcessException(e);
        }
    }

    /**
     * Creates a filter from a spec of the form {@code name=args}.
     */
    public static Filter execute(TestRequest request, String args) throws Processor2.ProcessException {
        Chain2 description = request.getRunner().getDescription();
        // The limit of 2 splits only at the first '=', so "Name=a=b" gives "Name" and "a=b". A
        // spec with no '=' gets "" as its arguments.
        String[] split = args.contains("=") ? args.split("=", 2) : new String[]{args, ""};
        return executeByName(split[0], new Request2(description, split[1]));
    }

    public static Processor2 instantiateByName(String filterName) throws Processor2.ProcessException {
        Class<? extends Processor2> filterClass;
        try {
            // asSubclass throws ClassCastException for a class that is not a Processor2 subtype,
            // which is wrapped below.
            filterClass = ClassLoaderUtils.getClass(filterName).asSubclass(Processor2.class);
        } catch (Exception e) {
            throw new Processor2.ProcessException(e);
        }
        return instantiate(filterClass);
    }

    public static Filter executeByName(String filterName, Request2 request) throws Processor2.ProcessException {
        return instantiateByName(filterName).process(request);
    }

    public static Filter execute(Class<? extends Processor2> filter, Request2 request)
            throws Processor2.ProcessException {
        return instantiate(filter).process(request);
    }
}
