package jalrolor.repository;

/**
 * The asset has not been found.
 */
public class AssetNotFoundException extends Exception{
    
}
