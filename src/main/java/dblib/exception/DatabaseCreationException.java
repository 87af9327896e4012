package dblib.exception;

public class DatabaseCreationException extends RuntimeException {
    private String msg;

    public DatabaseCreationException(String msg){
        this.msg=msg;
    }
    /**
     * Returns only the stored text; getMessage() stays null because super gets no message.
     */
    @Override
    public String toString(){
        return this.msg;
    }
}
