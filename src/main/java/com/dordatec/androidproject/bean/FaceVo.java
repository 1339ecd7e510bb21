/*
 * Mirrors the JSON of a face-detection response: request metadata, an error message and a list of
 * detected faces. Each face carries attributes, a token, a bounding rectangle and twenty named
 * mouth points. Every class implements Serializable, so the whole tree can be written with Java
 * serialization. The nested classes are inner, not static, so each instance holds a hidden
 * reference to its enclosing instance. Serializing a FaceBean therefore also writes its FaceVo.
 * The toString methods are for readable output and leave some fields out.
 */
package com.dordatec.androidproject.bean;

import java.io.Serializable;
import java.util.List;

public class FaceVo implements Serializable {

    /**
     * request_id : 1512199750,2798b17c-3b98-4ca4-866c-8f17fc5aee07
     * faces : [{"attributes":{"gender":""},"face_token":"xxxxxxx","landmark":{}}]
     * image_id : 1O6Hqw+0qemFvhmN4vFaeA==,e5f78d65-b70c-4ca8-88ce-5a2da2240319
     * time_used : 1343
     * error_message: ""
     */

    public String request_id;
    public String image_id;
    /**
     * Declared as int, so it holds only whole numbers like the sample's 1343.
     */
    public int time_used;
    /**
     * Null when the response sets no message.
     */
    public String error_message;
    /**
     * May be null or empty; either way no face entries were read.
     */
    public List<FaceBean> faces;

    @Override
    public String toString() {
        // Prints every top-level field; faces prints through each FaceBean.toString.
        return "FaceVo{" +
                "request_id='" + request_id + '\'' +
                ", faces=" + faces +
                ", image_id='" + image_id + '\'' +
                ", time_used=" + time_used +
                ", error_message='" + error_message + '\'' +
                '}';
    }

    /**
     * One detected face. Being an inner class, it can only be created with an enclosing FaceVo.
     */
    public class FaceBean implements Serializable {
        /**
         * attributes : {"gender":"","age":""}
         * face_token : 1512199750,2798b17c-3b98-4ca4-866c-8f17fc5aee07
         * landmark : {"":{"x":"","y":""},"":{"x":"","y":""}}
         */

        public FaceAttributesBean attributes;
        public String face_token;
        public LandmarkBean landmark;
        /**
         * Neither face_rectangle nor attributes appears in the toString below.
         */
        public FaceRectangleBean face_rectangle;
        @Override
        public String toString() {
            // Prints only face_token and landmark.
            return "FaceBean{" +
                    "face_token='" + face_token + '\'' +
                    ", landmark=" + landmark +
                    '}';
        }

        /**
         * Per-face attributes; age is an int, while gender and ethnicity are strings.
         */
        public class FaceAttributesBean implements Serializable {
            public String gender;
            public int age;
            public String ethnicity;//类别 0-黄色人种 1-白色人种 2-黑色人种
//0 : "Asian",1 : "White", 2 : "Black"
        }

        /**
         * Box of the face in the image. With the sample values, the right edge is 374 + 508 = 882
         * and the bottom is 891 + 508 = 1399.
         */
        public class FaceRectangleBean implements Serializable {

            /**
             * top : 891
             * left : 374
             * width : 508
             * height : 508
             */

            public int top;
            public int left;
            public int width;
            public int height;

            /**
             * Prints all four box values.
             */
            @Override
            public String toString() {
                return "FaceRectangleBean{" +
                        "top=" + top +
                        ", left=" + left +
                        ", width=" + width +
                        ", height=" + height +
                        '}';
            }
        }
        /**
         * Twenty named mouth points, each a PointBean; any point missing from the data stays null.
         */
        public class LandmarkBean implements Serializable {

            /**
             * mouth_left_corner : {}
             * mouth_upper_lip_left_contour1 : {}
             * mouth_upper_lip_left_contour2 : {}
             * mouth_upper_lip_left_contour3 : {}
             * mouth_upper_lip_left_contour4 : {}
             * mouth_right_corner : {}
             * mouth_upper_lip_right_contour1 : {}
             * mouth_upper_lip_right_contour2 : {}
             * mouth_upper_lip_right_contour3 : {}
             * mouth_upper_lip_right_contour4 : {}
             * mouth_upper_lip_top : {}
             * mouth_upper_lip_bottom : {}
             * mouth_lower_lip_right_contour1 : {}
             * mouth_lower_lip_right_contour2 : {}
             * mouth_lower_lip_right_contour3 : {}
             * mouth_lower_lip_left_contour3 : {}
             * mouth_lower_lip_left_contour2 : {}
             * mouth_lower_lip_left_contour1 : {}
             * mouth_lower_lip_top : {}
             * mouth_lower_lip_bottom : {}
             */

            public PointBean mouth_left_corner;
            /**
             * The upper lip has contours 1 to 4 on each side, while the lower lip has only 1 to 3.
             */
            public PointBean mouth_upper_lip_left_contour1;
            public PointBean mouth_upper_lip_left_contour2;
            public PointBean mouth_upper_lip_left_contour3;
            public PointBean mouth_upper_lip_left_contour4;
            public PointBean mouth_right_corner;
            public PointBean mouth_upper_lip_right_contour1;
            public PointBean mouth_upper_lip_right_contour2;
            public PointBean mouth_upper_lip_right_contour3;
            public PointBean mouth_upper_lip_right_contour4;
            public PointBean mouth_upper_lip_top;
            public PointBean mouth_upper_lip_bottom;
            public PointBean mouth_lower_lip_right_contour1;
            public PointBean mouth_lower_lip_right_contour2;
            public PointBean mouth_lower_lip_right_contour3;
            /**
             * The lower-left contour is declared 3, 2, 1 here, but toString prints it 1, 2, 3; the
             * declaration order does not change the values.
             */
            public PointBean mouth_lower_lip_left_contour3;
            public PointBean mouth_lower_lip_left_contour2;
            public PointBean mouth_lower_lip_left_contour1;
            public PointBean mouth_lower_lip_top;
            public PointBean mouth_lower_lip_bottom;

            @Override
            public String toString() {
                // A missing point prints as null, while a present one prints through
                // PointBean.toString.
                return "LandmarkBean{" +
                        "mouth_left_corner=" + mouth_left_corner +
                        ", mouth_upper_lip_left_contour1=" + mouth_upper_lip_left_contour1 +
                        ", mouth_upper_lip_left_contour2=" + mouth_upper_lip_left_contour2 +
                        ", mouth_upper_lip_left_contour3=" + mouth_upper_lip_left_contour3 +
                        ", mouth_upper_lip_left_contour4=" + mouth_upper_lip_left_contour4 +
                        ", mouth_right_corner=" + mouth_right_corner +
                        ", mouth_upper_lip_right_contour1=" + mouth_upper_lip_right_contour1 +
                        ", mouth_upper_lip_right_contour2=" + mouth_upper_lip_right_contour2 +
                        ", mouth_upper_lip_right_contour3=" + mouth_upper_lip_right_contour3 +
                        ", mouth_upper_lip_right_contour4=" + mouth_upper_lip_right_contour4 +
                        ", mouth_upper_lip_top=" + mouth_upper_lip_top +
                        ", mouth_upper_lip_bottom=" + mouth_upper_lip_bottom +
                        ", mouth_lower_lip_right_contour1=" + mouth_lower_lip_right_contour1 +
                        ", mouth_lower_lip_right_contour2=" + mouth_lower_lip_right_contour2 +
                        ", mouth_lower_lip_right_contour3=" + mouth_lower_lip_right_contour3 +
                        ", mouth_lower_lip_left_contour1=" + mouth_lower_lip_left_contour1 +
                        ", mouth_lower_lip_left_contour2=" + mouth_lower_lip_left_contour2 +
                        ", mouth_lower_lip_left_contour3=" + mouth_lower_lip_left_contour3 +
                        ", mouth_lower_lip_top=" + mouth_lower_lip_top +
                        ", mouth_lower_lip_bottom=" + mouth_lower_lip_bottom +
                        '}';
            }

            /**
             * Coordinates are floats, so fractional positions keep their precision.
             */
            public class PointBean implements Serializable {
                /**
                 * y :
                 * x :
                 */

                public float y;
                public float x;

                @Override
                public String toString() {
                    // Wraps the float values in quotes, e.g. y 12.5 and x 30 print as
                    // PointBean{y='12.5', x='30.0'}.
                    return "PointBean{" +
                            "y='" + y + '\'' +
                            ", x='" + x + '\'' +
                            '}';
                }
            }
        }
    }



}
