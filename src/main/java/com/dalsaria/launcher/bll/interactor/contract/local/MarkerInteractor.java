/*
 * Empty interface with no methods; implementers gain only the type itself.
 */
package com.dalsaria.launcher.bll.interactor.contract.local;

public interface MarkerInteractor {
}
