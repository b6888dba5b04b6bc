/* Stand-in for the egame SMS billing SDK (cn.egame.terminal.paysdk), written from this project's callers. */
package cn.egame.terminal.paysdk;

/** The result of a payment request, for the fee alias that was asked for. */
public interface EgamePayListener {
	void paySuccess(String pAlias);

	void payFailed(String pAlias, int pErrorCode);

	void payCancel(String pAlias);
}
