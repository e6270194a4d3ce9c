/*
 * Contract for starting an offer-wall load whose outcome goes to a view.
 */
package com.ixvoro.cash.wall.presenter;

public interface IntegralWallPresenter {
    void loadIntegralWall();
}
