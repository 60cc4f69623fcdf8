package co.altaria.education.data.repository.exception;

/** A network load was asked while the device is offline. */
public class NetworkNotAvailableException extends Exception {

    public NetworkNotAvailableException() {
        super("No network connection");
    }
}
