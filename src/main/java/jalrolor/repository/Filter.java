package jalrolor.repository;

/**
 * An interface for filtering a list assets according to a criteria.
 */
public interface Filter<T> {

    /**
     * Returns whether this one asset meets the criteria of the filter.
     */
    public boolean accept(T asset);

}
