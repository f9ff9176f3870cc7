/*
 * Groups five lists of StatusUpdatesData under bekliyor, kargolandi, iptal, iade and
 * teslim_edildi, each with a plain getter and setter. The empty constructor leaves all five null,
 * so a reader must check each list before iterating, and the setters store the given list
 * reference without copying it.
 */
package com.obvevex.markafoni.model;

import java.util.List;

public class C_StatusUpdate {

    private List<StatusUpdatesData> bekliyor;
    private List<StatusUpdatesData> kargolandi;
    private List<StatusUpdatesData> iptal;
    private List<StatusUpdatesData> iade;
    private List<StatusUpdatesData> teslim_edildi;

    public C_StatusUpdate() {
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<StatusUpdatesData> getBekliyor() {
        return bekliyor;
    }

    public void setBekliyor(List<StatusUpdatesData> bekliyor) {
        this.bekliyor = bekliyor;
    }

    public List<StatusUpdatesData> getKargolandi() {
        return kargolandi;
    }

    public void setKargolandi(List<StatusUpdatesData> kargolandi) {
        this.kargolandi = kargolandi;
    }

    public List<StatusUpdatesData> getIptal() {
        return iptal;
    }

    public void setIptal(List<StatusUpdatesData> iptal) {
        this.iptal = iptal;
    }

    public List<StatusUpdatesData> getIade() {
        return iade;
    }

    public void setIade(List<StatusUpdatesData> iade) {
        this.iade = iade;
    }

    public List<StatusUpdatesData> getTeslim_edildi() {
        return teslim_edildi;
    }

    public void setTeslim_edildi(List<StatusUpdatesData> teslim_edildi) {
        this.teslim_edildi = teslim_edildi;
    }
}
