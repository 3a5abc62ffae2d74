/*
 * Callback that receives a finished request together with its parsed server response.
 */
package com.drasano.controller.action;

import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;

public interface DoAction {

	public void doAction(ServiceRequest request, ServiceResponse response);
	
}
