/*
 * Base for named operations run through execute(); toString prints the name under the key mName.
 */
package operator;

/**
 * <p>
 * 抽象操作
 */

public abstract class AbstractOperator {
    protected String name;

    public abstract void execute();

    @Override
    public String toString() {
        return "AbstractOperator{" +
                "mName='" + name + '\'' +
                '}';
    }
}
