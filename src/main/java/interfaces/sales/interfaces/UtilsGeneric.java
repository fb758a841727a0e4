package interfaces.sales.interfaces;

import java.io.IOException;
import java.util.List;

/**
 * Shared contract for sales data helpers: add, last-row and range reads of a view, batch, field
 * and page queries, and a count. Every method may throw IOException, so callers must handle
 * transport failures. Range reads take a starting line number and a count, both as long.
 */
public interface UtilsGeneric<T> {
    /**
     * 核心方法 - 增加一个实例
     *
     * @param obj obj
     * @return val
     * @throws IOException ex
     */
    int add(T obj) throws IOException;

    /**
     * 读取视图最高行
     *
     * @param path 路径
     * @return 返回最后一行数据
     * @throws IOException ex
     */
    T getLast(Object path) throws IOException;

    /**
     * 读取视图范围
     *
     * @param path  path
     * @param begin 开始lineNum
     * @param count 数量
     * @return 范围数据
     * @throws IOException ex
     */
    List<T> getRange(String path, long begin, long count) throws IOException;

    /**
     * 批量对象查询
     *
     * @param pins 合集
     * @return 对象列表
     * @throws IOException ex
     */
    List<T> getBatch(String... pins) throws IOException;

    /**
     * 按字段获取 OR 多重按字段获取
     *
     * @param obj    字段值来源
     * @param fields 字段名
     * @return 多个单行结果集
     * @throws IOException ex
     */
    List<T> getRangeByFields(T obj, String... fields) throws IOException;

    /**
     * 获取分页
     *
     * @param page 页数
     * @return 多个单行结果集
     * @throws IOException ex
     */
    List<T> getRangeByPage(int page) throws IOException;

    /**
     * 计算脚本范围内行数
     *
     * @return val
     * @throws IOException io
     */
    int getCount() throws IOException;
}
