/*
 * Single-method callback contract; implementers put their action in execute.
 */
package app.cashout;

public interface CashoutListener {

    void execute();
}
