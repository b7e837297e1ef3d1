package app.game2;

import org.cocos2d.d.a_2;

/**
 * Static helpers for angles between points and for collision sides.
 */
public final class GeometryUtil {

	/**
	 * 计算两点坐标之间的角度(0-360)
	 * @param x1 第一点x坐标
	 * @param y1 第一点y坐标
	 * @param x2 终点x坐标
	 * @param y2 终点y坐标
	 * @return 角度
	 */

	public static int angleBetween(float x1, float y1, float x2, float y2){
		double angle = 0;
		if ((x1 - x2) >= 0  && (y1 - y2) == 0) {
			angle = 0;
		} else if ((x1 - x2) < 0  && (y1 - y2) == 0) {
			angle = 180;
		} else if ((y1 - y2) >= 0  && (x1 - x2) == 0) {
			angle = 90;
		} else if ((y1 - y2) < 0  && (x1 - x2) == 0) {
			angle = 270;
		} else {
			// Axis cases are handled above, so x1 - x2 is never zero here. Example: (1,1) from
			// (0,0) gives 45; (0,1) from (1,0) gives -45, which becomes 135.
			angle = (Math.atan((y1 - y2) / (x1 - x2)) * 180) / Math.PI;

			if (angle < 0) {
				if (x1 > x2) {
					angle = 360 + angle;
				} else {
					angle = 180 + angle;
				}
			} else if (!(x1 > x2)) {
				angle = 180 + angle;
			}
		}

		// Truncates toward zero, so 44.9 becomes 44.
		return (int) angle;
	}

	/**
	 * 检查矩形a是否与矩形b碰撞，并返回碰撞的方向
	 * @param a 矩形a
	 * @param b 矩形b
	 * @param dx x增量
	 * @param dy y增量
	 * @return -1 无碰撞；0,上，1,下，2,左，3,右；4,a,b矩形重叠
	 */

	public static int collisionSide(a_2 a, a_2 b, float dx, float dy){
		// Only step size matters; the first matching side wins.
		dx = Math.abs(dx);
		dy = Math.abs(dy);
		
		if (a_2.a(a, b)){
			if (a.a.b + dy >= b.a.b + b.b.b){
				return 0;
			}
			else if (a.a.b + a.b.b - dy <= b.a.b){
				return 1;
			}
			else if (a.a.a + a.b.a - dx <= b.a.a){
				return 2;
			}
			else if (a.a.a + dx >= b.a.a + b.b.a){
				return 3;
			}
			return 4;
		}
		return -1;
	}
}
