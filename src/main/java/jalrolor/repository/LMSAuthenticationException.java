package jalrolor.repository;

/**
 * The authentication has failed.
 */
public class LMSAuthenticationException extends Exception{
    
}
