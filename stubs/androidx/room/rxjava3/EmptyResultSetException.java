// Stand-in for EmptyResultSetException of the room-rxjava3 artifact (not served here): a Single
// query that found no row.
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
