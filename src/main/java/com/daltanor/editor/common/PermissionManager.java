/*
 * Keeps a process-wide registry of named permission points and up to 16 numbered permission
 * groups, each holding its own set of point names, and answers whether a group holds a point.
 * Every static method goes through one lazily created instance, so registrations made anywhere
 * fill the same tables. Register points before giving a group "*", because "*" copies only the
 * points present at that moment. When a user is bound, point-only checks use that user's groupId;
 * when none is bound, they all pass.
 */
package com.daltanor.editor.common;

import com.daltanor.editor.user.UserData;

import java.util.HashSet;
import java.util.Iterator;

public class PermissionManager {

    /**
     * A numbered group with its own set of point names; explicitly listed names need not appear
     * among the manager's registered points.
     */
    private class PermissionGroup {
        private int groupId;
        private String name;
        private String desc;
        private HashSet<String> groupPermissionPoints;

        public PermissionGroup(int grpid , String name , String desc){
            this.groupId = grpid;
            this.name = name;
            this.desc = desc;
            this.groupPermissionPoints = new HashSet<String>();
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Null and empty names are ignored; the contains test only skips a duplicate that the set
         * would reject anyway.
         */
        public void regPermissionPoint(String pointname){
            if (pointname != null && pointname.length() > 0 &&
                !this.groupPermissionPoints.contains(pointname)){
                this.groupPermissionPoints.add(pointname);
            }
        }

        public boolean isPermission(String pointname){
            if (pointname != null && pointname.length() > 0 ){
                return this.groupPermissionPoints.contains(pointname);
            }

            return false;
        }
    }

    /**
     * Valid group ids run from 0 to 15; the array is sized by this, and any id outside that range
     * is silently ignored.
     */
    public static final int MAX_GROUP_COUNT = 16;

    private HashSet<String> permissionPoints = new HashSet<String>();    //权限点。
    private PermissionGroup[] groups = new PermissionGroup[MAX_GROUP_COUNT];   //权限组

    //内部方法。
    //注册权限点。
    private void reg_permission_point(String pointname){
        if (pointname != null && pointname.length() > 0 &&
            !this.permissionPoints.contains(pointname)){
            this.permissionPoints.add(pointname);
        }
    }

    //注册权限组。
    private void reg_permission_group
    (int groupid ,String groupname , String desc , String permissions){
        // An out-of-range id does nothing at all, so no group is created.
        if (groupid >= 0 && groupid<MAX_GROUP_COUNT){
            // The name and description are fixed by the first registration of an id; later calls
            // with the same id only add points to that group.
            if (this.groups[groupid] == null){
                this.groups[groupid] = new PermissionGroup(groupid , groupname , desc);
            }

            if (permissions != null && permissions.length() > 0){
                if ("*".equals(permissions)){
                    // Copies the points registered so far; a point registered afterwards is not
                    // added to this group.
                    Iterator<String> tmpIR = this.permissionPoints.iterator();

                    while (tmpIR != null && tmpIR.hasNext()){
                        this.groups[groupid].regPermissionPoint(tmpIR.next());
                    }
                }
                else{
                    // Tokens are not trimmed, so "a, b" gives "a" and " b"; an empty token from
                    // ",," is dropped by regPermissionPoint.
                    String[] tmpPoints = permissions.split(",");

                    if (tmpPoints != null && tmpPoints.length > 0){
                        for (int i = 0 ; i<tmpPoints.length ; i++){
                            this.groups[groupid].regPermissionPoint(tmpPoints[i]);
                        }
                    }

                    tmpPoints = null;
                }
            }
        }
    }

    //是否有指定权限
    private boolean is_permission(int groupid  , String pointname){
        // A group that is unregistered or out of range has no permissions.
        if (groupid >=0 && groupid < MAX_GROUP_COUNT && this.groups[groupid] != null){
            return this.groups[groupid].isPermission(pointname);
        }

        return false;
    }

    private static PermissionManager instance = null;

    /**
     * Synchronized so that concurrent first calls share a single created instance.
     */
    private static synchronized PermissionManager getInstance(){
        if (instance == null){
            instance = new PermissionManager();
        }

        return instance;
    }

    //外部方法。
    public static void regPermissionPoint(String pointname){
        PermissionManager tmpManager = PermissionManager.getInstance();

        if (tmpManager != null){
            tmpManager.reg_permission_point(pointname);
        }
    }

    public static void regPermissionGroup(int groupid,String groupname,String desc,String permissions){
        PermissionManager tmpManager = PermissionManager.getInstance();


        if (tmpManager != null){
            tmpManager.reg_permission_group(groupid, groupname, desc, permissions);
        }
    }

    public static boolean isPermission(int groupid , String pointname){
        PermissionManager tmpManager = PermissionManager.getInstance();

        if (tmpManager != null){
            return tmpManager.is_permission(groupid, pointname);
        }

        return false;
    }

    /*****************************************************************************************
     *                   以下方法带入用户数据，可以直接用于判断权限                          *
     *****************************************************************************************/

    private static UserData user = null;
    private static boolean isUseDatabase = false;

    //绑定用户。
    //@param auser   数据库用户、null。
    //@param isusedatabase  是否使用了数据库保存数据。
    public static void bindUser(UserData auser , boolean isusedatabase){
        // Replaces any earlier binding; passing null makes isPermission(String) allow every point
        // again.
        user = auser;
        isUseDatabase = isusedatabase;
    }

    //是否有指定权限。
    public static boolean isPermission(String pointname){
        // The user's groupId goes through the same range and registration checks, so a groupId of
        // 20 is denied every point.
        if (user != null){
            PermissionManager tmpManager = PermissionManager.getInstance();

            if (tmpManager != null){
                return tmpManager.is_permission(user.groupId, pointname);
            }

            return false;
        }

        //用户为null、表示是没有数据用户的。
        return true;
    }
}
