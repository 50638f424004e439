/*
 * Stand-in for utilcodex's Gradle "bus" plugin, run by the build (pom.xml, process-classes) with ASM.
 * BusUtils delivers only to the methods registered in its private init(); the plugin fills init() at build
 * time from the @BusUtils.Bus annotations (class retention). This does the same: it reads every compiled
 * class of the app, collects the annotated methods and writes one registerBus(...) call per method into
 * BusUtils.init().
 * Usage: java -cp asm.jar BusRegister.java <classes dir>
 */

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Finds every method annotated with BusUtils.Bus among the .class files under com/ixlevia of the
 * classes folder given as the first argument, in sorted path order, and records for each its
 * class, name, annotation values and first parameter's type and name; a method whose annotation
 * yields no tag is skipped. It then rewrites BusUtils.class in place, replacing the body of
 * init()V with one invokespecial registerBus call per recorded method, in that order, then a
 * return. The parameter name comes from the debug local variable table, falling back to "arg0"
 * when that table is absent.
 */
public class BusRegister {

    private static final String BUS = "Lcom/blankj/utilcode/util/BusUtils$Bus;";
    private static final String BUS_UTILS = "com/blankj/utilcode/util/BusUtils";

    /** One annotated receiver: the arguments of BusUtils.registerBus. */
    static final class Receiver {
        String tag, className, funName, paramType = "", paramName = "", threadMode = "POSTING";
        boolean sticky;
        int priority;
    }

    public static void main(String[] args) throws IOException {
        Path classes = Paths.get(args[0]);
        Path busUtils = classes.resolve(BUS_UTILS + ".class");
        List<Receiver> receivers = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes.resolve("com/ixlevia"))) {
            files = walk.filter(p -> p.toString().endsWith(".class")).sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            collect(Files.readAllBytes(file), receivers);
        }
        Files.write(busUtils, weave(Files.readAllBytes(busUtils), receivers));
        System.out.println("BusRegister: " + receivers.size() + " receivers registered in BusUtils.init()");
    }

    static void collect(byte[] bytes, List<Receiver> out) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            String owner;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                owner = name.replace('/', '.');
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                Type[] params = Type.getArgumentTypes(desc);
                Receiver r = new Receiver();
                boolean isStatic = (access & Opcodes.ACC_STATIC) != 0;
                return new MethodVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                        if (!BUS.equals(annotation)) {
                            return null;
                        }
                        r.className = owner;
                        r.funName = name;
                        if (params.length > 0) {
                            r.paramType = params[0].getClassName();
                            r.paramName = "arg0";
                        }
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                if ("tag".equals(key)) r.tag = (String) value;
                                else if ("sticky".equals(key)) r.sticky = (Boolean) value;
                                else if ("priority".equals(key)) r.priority = (Integer) value;
                            }

                            @Override
                            public void visitEnum(String key, String enumDesc, String value) {
                                if ("threadMode".equals(key)) r.threadMode = value;
                            }
                        };
                    }

                    @Override
                    public void visitLocalVariable(String local, String d, String s, Label start, Label end, int index) {
                        if (params.length > 0 && index == (isStatic ? 0 : 1)) {
                            r.paramName = local;
                        }
                    }

                    @Override
                    public void visitEnd() {
                        if (r.tag != null) {
                            out.add(r);
                        }
                    }
                };
            }
        }, 0);
    }

    static byte[] weave(byte[] bytes, List<Receiver> receivers) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                if (!"init".equals(name) || !"()V".equals(desc)) {
                    return mv;
                }
                // a new body for init(); the old one (a bare return, or an earlier run's calls) is dropped
                mv.visitCode();
                for (Receiver r : receivers) {
                    mv.visitVarInsn(Opcodes.ALOAD, 0);
                    mv.visitLdcInsn(r.tag);
                    mv.visitLdcInsn(r.className);
                    mv.visitLdcInsn(r.funName);
                    mv.visitLdcInsn(r.paramType);
                    mv.visitLdcInsn(r.paramName);
                    mv.visitInsn(r.sticky ? Opcodes.ICONST_1 : Opcodes.ICONST_0);
                    mv.visitLdcInsn(r.threadMode);
                    mv.visitLdcInsn(r.priority);
                    mv.visitMethodInsn(Opcodes.INVOKESPECIAL, BUS_UTILS, "registerBus",
                            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLjava/lang/String;I)V", false);
                }
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(0, 0);
                mv.visitEnd();
                return null;
            }
        }, 0);
        return writer.toByteArray();
    }
}
