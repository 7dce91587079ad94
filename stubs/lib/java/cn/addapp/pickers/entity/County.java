// Stand-in for the address picker library's entity (cn.addapp.pickers, not served): a county.
package cn.addapp.pickers.entity;

public class County {
    private String areaName;

    public County() {
    }

    public County(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
