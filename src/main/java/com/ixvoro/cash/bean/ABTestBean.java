/*
 * Serializable pair of ints, fun_id and test_status. The no-arg constructor leaves both at 0, and
 * toString prints both.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields changes it.
 */
public class ABTestBean implements Serializable {
    private int fun_id;
    private int test_status;

    public ABTestBean() {
    }

    public ABTestBean(int fun_id, int test_status) {
        this.fun_id = fun_id;
        this.test_status = test_status;
    }

    public int getFun_id() {
        return fun_id;
    }

    public void setFun_id(int fun_id) {
        this.fun_id = fun_id;
    }

    public int getTest_status() {
        return test_status;
    }

    public void setTest_status(int test_status) {
        this.test_status = test_status;
    }

    @Override
    public String toString() {
        return "ABTestBean{" +
                "fun_id=" + fun_id +
                ", test_status=" + test_status +
                '}';
    }
}
