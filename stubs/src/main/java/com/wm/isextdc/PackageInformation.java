// Stand-in for the monitoring extension's package description (the host gives the real one).
package com.wm.isextdc;

import java.util.List;

public class PackageInformation {
    public final String packageName;
    public final String attributesService;
    public final String attributesClass;
    public final String modelService;
    public final String modelClass;
    public final List classTypes;

    public PackageInformation(String packageName, String attributesService, String attributesClass,
            String modelService, String modelClass, List classTypes) {
        this.packageName = packageName;
        this.attributesService = attributesService;
        this.attributesClass = attributesClass;
        this.modelService = modelService;
        this.modelClass = modelClass;
        this.classTypes = classTypes;
    }
}
