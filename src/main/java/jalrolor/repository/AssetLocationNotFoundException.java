package jalrolor.repository;

/**
 * The asset location has not been found.
 */
public class AssetLocationNotFoundException extends Exception{
    
}
