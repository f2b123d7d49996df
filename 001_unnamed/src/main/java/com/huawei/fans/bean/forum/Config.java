/*
 * Carries the largest and smallest allowed post size as two public ints with plain accessors;
 * nothing here checks that the minimum stays below the maximum.
 */
package com.huawei.fans.bean.forum;

public class Config {
    public int maxpostsize;
    public int minpostsize;

    public int getMaxpostsize() {
        return maxpostsize;
    }

    public int getMinpostsize() {
        return minpostsize;
    }

    public void setMaxpostsize(int maxpostsize) {
        this.maxpostsize = maxpostsize;
    }

    public void setMinpostsize(int minpostsize) {
        this.minpostsize = minpostsize;
    }
    
}
