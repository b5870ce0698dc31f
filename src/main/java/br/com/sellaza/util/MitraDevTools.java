/*
 * Declares one action hook that receives an ActionContext to run.
 */
package br.com.sellaza.util;

import br.com.sellaza.actionJar.ActionContext;

public interface MitraDevTools {

	void doExecute(ActionContext actionContext) throws RuntimeException;

}
