package dblib.exception;

public class DatabaseCreationException extends RuntimeException {
    private String msg;

    public DatabaseCreationException(String msg){
        super(msg);
        this.msg=msg;
    }
    /**
     * Returns only the stored text, the same text that getMessage() gives.
     */
    @Override
    public String toString(){
        return this.msg;
    }
}
